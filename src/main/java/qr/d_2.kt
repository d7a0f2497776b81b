package qr

import sr.i_2
import sr.j_2
import ur.i1_2

class d_2(
    val serializer: f_2<Any>
) : (sr.a_2) -> Unit {
    override operator fun invoke(builder: sr.a_2) {
        rr.a_2.l(String.Companion)
        // Elements are added in order, type before value, matching the sealed layout.
        sr.a_2.a(builder, "type", i1_2.b)
        sr.a_2.a(builder, "value", i_2.a(
            "kotlinx.serialization.Sealed<${serializer.a.e()}>",
            j_2.a_2,
            emptyArray(),
            c_2(serializer)
        ))
        // Copies serializer.b onto the builder after its elements are registered.
        builder.b = serializer.b
    }
}
