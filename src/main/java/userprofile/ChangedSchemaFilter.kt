/*
 * Returns true while the repository's current schema differs from its empty-schema value; the id
 * set is ignored.
 */
package userprofile

class ChangedSchemaFilter(
    private val owner: UserProfileRepository
) : Function1<Set<Int>, Boolean> {

    override fun invoke(ids: Set<Int>): Boolean {
        val schema = owner.schemaSubject.value
        return schema != UserProfileRepository.emptySchema
    }
}
