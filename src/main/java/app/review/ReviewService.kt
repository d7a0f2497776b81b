package app.review

/** The gateway's review service; nothing in the app calls a member of it yet. */
interface ReviewService
