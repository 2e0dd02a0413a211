/*
 * Class with only a private constructor, so no code outside it can create an instance.
 */
package unnamed

class UtilityHolder private constructor()
