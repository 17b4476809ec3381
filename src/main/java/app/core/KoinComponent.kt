package app.core

/**
 * Koin's KoinComponent: the global Koin by default.
 */
interface KoinComponent : org.koin.core.KoinComponent
