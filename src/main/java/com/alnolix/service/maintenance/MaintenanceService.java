package com.alnolix.service.maintenance;

import android.os.IInterface;

/**
 * Binder interface of the maintenance service. The tree names it only to build its intent (see
 * Services.getIntent), so it declares no calls.
 */
public interface MaintenanceService extends IInterface {
}
