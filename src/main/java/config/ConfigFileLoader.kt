package config

internal class ConfigFileLoader(private val owner: ConfigSyncManager) : (String) -> cq.l_2<MyNorvivexConfig> {

    /**
     * On failure this falls back to EMPTY_CONFIG instead of passing the error on.
     */
    override fun invoke(fileId: String) = owner.uploadConfigFile(fileId)
        .c(cq.l_2.just(EMPTY_CONFIG))
}
