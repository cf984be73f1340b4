package com.jalbevio.app;

/**
 * A place holder class to trigger data binding class generation.
 */
public class DataBindingTriggerClass {}
