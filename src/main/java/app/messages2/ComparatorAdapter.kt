/*
 * Lets one two-argument function serve as both an RxJava BiFunction and a BiPredicate by casting
 * its result to the type each interface needs.
 */
package app.messages2

import app.model2.UserEntity
import io.reactivex.functions.BiFunction
import io.reactivex.functions.BiPredicate

internal class ComparatorAdapter(
  private val function: (UserEntity, UserEntity) -> Any?
) : BiFunction<UserEntity, UserEntity, UserEntity>, BiPredicate<UserEntity, UserEntity> {

    override fun apply(u: UserEntity, u1: UserEntity): UserEntity {
        // The function must return a UserEntity here; any other result, including null, fails the
        // cast with an exception.
        return function(u, u1) as UserEntity
    }

    override fun test(u: UserEntity, u1: UserEntity): Boolean {
        // Likewise it must return a Boolean when used as a predicate.
        return function(u, u1) as Boolean
    }

}
