// Stand-in for a Fabric kit (io.fabric.sdk.android), which no registry here serves.
package io.fabric.sdk.android;

public abstract class Kit {
}
