package com.lcf.wificracker

/**
 * The layout that BaseRxDialogFragment inflates for the annotated class; -1 means no layout.
 * Not inherited: each concrete subclass carries its own.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ELayout(val value: Int = -1)
