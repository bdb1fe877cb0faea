/*
 * Empty class with no members or behavior of its own.
 */
package com.velvavik.bybeyond.base;

public final class BybApplication_ComponentTreeDeps {
}
