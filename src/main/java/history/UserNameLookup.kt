package history

/** Имя пользователя по его id; пустая строка, если пользователь не найден. */
class UserNameLookup(private val receiver: HistoryPlayer) : (Int) -> String? {

    /**
     * A missing user or a null name both give an empty string, never null.
     */
    override fun invoke(userId: Int): String? = receiver.userManager.getUser(userId)?.name.orEmpty()
}
