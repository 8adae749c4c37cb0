/*
 * Empty class whose BindingBuildInfo annotation drives the data-binding build step.
 */
package com.telrivel.hrv;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
