/*
 * Empty class with no fields or methods.
 */
package com.solrania.leamon.entity;

public class EmptyPlaceholder {}
