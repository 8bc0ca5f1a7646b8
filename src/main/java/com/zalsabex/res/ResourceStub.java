/*
 * Declares an empty final class that holds no fields or methods of its own.
 */
package com.zalsabex.res;

public final class ResourceStub {

}
