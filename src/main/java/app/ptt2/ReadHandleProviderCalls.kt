package app.ptt2

import app.di.ServiceHost

/** Whether the component's services have started ([ServiceHost.isStarted]), as [ReadHandleProvider] reads it. */
internal val ServiceHost.started: Boolean
    get() = isStarted
