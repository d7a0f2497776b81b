package app.solvenia

/** The lone worker feature, as the feature status page names it (= [LoneWorkerPresenter]). */
typealias LoneWorkerFeature = LoneWorkerPresenter
