/*
 * Declares an empty class that has no members and carries no state or behaviour.
 */
package com.norvivex.flex.app.main.view

class Placeholder
