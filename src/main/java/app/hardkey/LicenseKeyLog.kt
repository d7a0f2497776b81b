package app.hardkey

class LicenseKeyLog(@JvmField val licenseKey: String, @JvmField val enabled: Boolean) : () -> String {
    // The key itself is never written to the log
    override fun invoke() = "activateSamsungLicense licenseKey=${if (licenseKey.isEmpty()) "" else "***"} $enabled"
}
