/*
 * Fetches profiles with a JSON filter on user_id; for the set {3, 7} the filter is
 * [{"field":"user_id","in":[3,7]}].
 */
package userprofile

class ProfilesByUserIdsQuery(val repository: UserProfileRepository) : (Any?) -> Any? {
    override fun invoke(userIdsToUpdate: Any?): Any? {
        return repository.userProfileRequests.fetchProfiles("[{\"field\":\"user_id\",\"in\":[" + (userIdsToUpdate as Set<*>).joinToString(",") + "]}]")
    }
}
