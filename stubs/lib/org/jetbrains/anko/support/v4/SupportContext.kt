// Stand-in for Anko (support-v4 part): `ctx`, the context of a support Fragment.
@file:JvmName("SupportContextKt")
package org.jetbrains.anko.support.v4

import android.content.Context
import android.support.v4.app.Fragment

val Fragment.ctx: Context
    get() = activity!!
