/*
 * Four-argument function type with contravariant inputs, declaring no invoke itself.
 */
package app.functions

interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R>
