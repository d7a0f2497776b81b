package app.diff2

/**
 * Where the picked image comes from, as ImageSourcePickerDialog hands it to its listener: a new
 * photo from the camera or an existing one from the gallery.
 */
enum class ImageSource {
    CAMERA,
    GALLERY
}
