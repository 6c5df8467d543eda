package com.sap.blat.util;

/**
 * This class is empty; it has no members or behaviour.
 */
class Args$1 {
}
