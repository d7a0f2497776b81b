package reactive

/** The presenter getter, as the yellow-alarm button's stream passes it to a mapping adapter. */
@Suppress("UNCHECKED_CAST")
val CalriRenFeature.CalriRenPresenterGetter.instance: (Any?) -> Any?
    get() = this as (Any?) -> Any?

/** The presenter lookup, as the long-press stream passes it to a mapping adapter. */
@Suppress("UNCHECKED_CAST")
val CalriRenFeature.CalriRenPresenterLookup.instance: (Any?) -> Any?
    get() = this as (Any?) -> Any?

/** The presenter's restart, as the yellow-alarm button's stream passes it to a consumer. */
val CalriRenFeature.PresenterPrimaryAction.instance: CalriRenFeature.PresenterPrimaryAction
    get() = this

/** The presenter's start, as the long-press stream passes it to a consumer. */
val CalriRenFeature.PresenterSecondaryAction.instance: CalriRenFeature.PresenterSecondaryAction
    get() = this
