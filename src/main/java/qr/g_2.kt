package qr

/**
 * Encoding side: a() gives the descriptor, c writes value.
 */
interface g_2<T> {
    fun a(): sr.f_2

    fun c(encoder: tr.d_2, value: T)
}
