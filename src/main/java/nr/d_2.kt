/*
 * Empty marker interface with a covariant type parameter that declares no members.
 */
package nr

interface d_2<out R>
