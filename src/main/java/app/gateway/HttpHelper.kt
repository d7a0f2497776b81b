package app.gateway

/**
 * Marks a repository that sends its own HTTPS uploads (UploadTask) besides its Retrofit client;
 * upload functions check that it is present before they start.
 */
class HttpHelper
