package com.dalvalix.roomlauncher.network.task

import com.dalvalix.core.authentication.IAuthApi
import com.dalvalix.roomlauncher.network.rest.api.IDeviceSupportService
import com.squareup.otto.Bus

/**
 * Factory class to create [GetSingleDeviceTask] objects using injected dependencies
 */
class GetSingleDeviceTaskFactory(private val bus: Bus,
                                 private val authApi: IAuthApi,
                                 private val service: IDeviceSupportService) {

  /**
   * @return a [GetSingleDeviceTask] object with the injected bus, authApi, and service members
   */
  fun getGetSingleDeviceTask(): GetSingleDeviceTask {
    // A fresh task for each call, since each task keeps its request's ids and listener in mutable
    // fields that a shared task would overwrite.
    return GetSingleDeviceTask(bus, authApi, service)
  }
}
