package app.review

import app.status3.StatusMessageRepository

/** The gateway's review service: the server's status messages, read over REST. */
interface ReviewService : StatusMessageRepository
