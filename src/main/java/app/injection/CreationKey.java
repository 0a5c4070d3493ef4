/*
 * Key type for a CreationExtras entry, with no state or behavior.
 */
package app.injection;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationKey implements CreationExtras.Key {}
