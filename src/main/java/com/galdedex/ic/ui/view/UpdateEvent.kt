/*
 * An empty class with no fields or members; instances carry no data.
 */
package com.galdedex.ic.ui.view

class UpdateEvent
