/*
 * Turns the whole field list into a string config map by delegating to the interactor held by the
 * settings.
 */
package app.migration2

import com.norvivex.flex.features.migration.settings.MigrationInteractor

class MigrationFieldsMapper(private val settings: MigrationInteractor) :
        (List<MigrationField>) -> Map<String, String> {
    override fun invoke(fields: List<MigrationField>) =
            settings.interactor.toConfigMap(fields)
}
