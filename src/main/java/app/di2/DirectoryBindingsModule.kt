package app.di2

import app.channels.ui2.UserListViewModel2

/**
 * One factory binding in the root scope with no qualifier and no secondary types.
 */
object DirectoryBindingsModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val keySpec = ls.a_2(rs.b_2.f, UserListViewModel2::class, null, UserListViewModel2Factory, 2, emptyList<Nothing>())
        Factories.register(keySpec, r)
    }
}
