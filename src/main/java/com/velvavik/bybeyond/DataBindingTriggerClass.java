package com.velvavik.bybeyond;

/**
 * Empty marker class for data binding.
 */
public class DataBindingTriggerClass {
}
