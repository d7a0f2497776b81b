package app.emergency3

import app.context.BaseView

/**
 * View contract of the emergency feature: ModuleClassIndex maps it to EmergencyFeature.
 */
interface EmergencyContract : BaseView
