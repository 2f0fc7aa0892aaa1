package com.ralvanix.assist.base;

import java.io.Serializable;

/**
 * Parent of the models the app keeps on the device; they travel in intents as serializable extras.
 */
public class BaseLocalModel implements Serializable {
}
