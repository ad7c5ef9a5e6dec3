/*
 * Empty final class with no members; nothing here runs.
 */
package com.renrarel.inspirify.utils;

public final class PermissionUtils$$ExternalSyntheticApiModelOutline0 {}
