package com.lorlezo.shared.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding named by the generic type argument of [genericOwner]'s class (e.g. X in
 * `class MyActivity : BaseActivity<X>()`), through X's static `inflate(LayoutInflater)`.
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, layoutInflater: LayoutInflater): VB {
    return findBindingClass(genericOwner.javaClass)
        .getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as VB
}

/**
 * Same as above through X's static `inflate(LayoutInflater, ViewGroup, boolean)`.
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> inflateWithGeneric(
    genericOwner: Any,
    layoutInflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
): VB? {
    return findBindingClass(genericOwner.javaClass)
        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, layoutInflater, parent, attachToParent) as VB?
}

/**
 * The first ViewBinding class found among the type arguments of the superclasses, walking up from
 * [clazz].
 */
private fun findBindingClass(clazz: Class<*>): Class<*> {
    var current: Class<*>? = clazz
    while (current != null) {
        val type = current.genericSuperclass
        if (type is ParameterizedType) {
            for (argument in type.actualTypeArguments) {
                if (argument is Class<*> && ViewBinding::class.java.isAssignableFrom(argument)) {
                    return argument
                }
            }
        }
        current = current.superclass
    }
    throw IllegalArgumentException("No ViewBinding type argument on ${clazz.name}")
}
