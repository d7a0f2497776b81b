package qr

/**
 * Adds one element per entry in serializer.e, keyed by its name and using that entry's descriptor.
 */
class c_2(val serializer: f_2<Any>) : (sr.a_2) -> Unit {
    override operator fun invoke(builder: sr.a_2) {
        val serializers = serializer.e
        // Each entry must be a b_2, otherwise the cast throws.
        for ((name, serializer) in serializers) {
            sr.a_2.a(builder, name, (serializer as b_2<*>).a())
        }
    }
}
