/*
 * An empty abstract subtype of DefaultController that adds no behavior of its own.
 */
package com.ucweb.tv.controller.base;

public abstract class AbstractController extends DefaultController {
}
