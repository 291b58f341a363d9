/*
 * Declares a package-private class that has no members at all.
 */
package com.misaza.action.hammer.adbridge;

class EmptyHolder {
}
