package qr

/**
 * Decoding side: a() gives the descriptor, b reads a T.
 */
interface a_2<T> {
    fun a(): sr.f_2

    fun b(decoder: tr.c_2): T
}
