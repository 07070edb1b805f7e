// Stand-in for the one-key login SDK's page configuration, which is not served here. The
// stand-in shows no page, so its builder keeps nothing.
package f.e.a.f

import android.graphics.drawable.Drawable

class d_2 private constructor() {
    /** The builder: images, sizes, colours, texts and links of the login page. */
    class a_2 {
        fun a(image: Drawable?) = this
        fun a(value: Int) = this
        fun a(textColor: Int, linkColor: Int) = this
        fun b(image: Drawable?) = this
        fun b(name: String, url: String) = this
        fun c(image: Drawable?) = this
        fun d(image: Drawable?) = this
        fun d(value: Int) = this
        fun d(name: String, url: String) = this
        fun e(image: Drawable?) = this
        fun e(value: Int) = this
        fun e(text: String) = this
        fun g(image: Drawable?) = this
        fun l(value: Int) = this
        fun n(value: Int) = this
        fun p(value: Int) = this
        fun q(value: Int) = this
        fun r(value: Int) = this
        fun x(value: Int) = this
        fun z(value: Int) = this
        fun W(value: Int) = this
        fun A(value: Boolean) = this
        fun w(value: Boolean) = this
        fun a() = d_2()
    }
}
