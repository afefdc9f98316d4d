/*
 * Lists the error codes an operation can carry; SPSOperationData starts at Undefined until a
 * setter changes it. Each constant stores text equal to its own name.
 */
package com.welmeren.spsoperationlib.operation;

/**
 * Класс определения ошибки
 */
public enum SPSOperationError
{
  None                             ("None"),
  Undefined                        ("Undefined"),
  TerminalParametersNotInited      ("TerminalParametersNotInited"),
  OperationDataMissing             ("OperationDataMissing"),
  UnknownOperation                 ("UnknownOperation"),
  InconsistentOperationType        ("InconsistentOperationType"),
  NoMerchant                       ("NoMerchant"),
  TimeoutWaitCard                  ("TimeoutWaitCard"),
  CardProcessError                 ("CardProcessError"),
  PINProcessError                  ("PINProcessError"),
  OriginalOperationNotFound        ("OriginalOperationNotFound"),
  AuthFailed                       ("AuthFailed"),
  CreateProtocolError              ("CreateProtocolError"),
  SecurityFailed                   ("SecurityFailed"),
  CloseDayRequired                 ("CloseDayRequired"),
  BatchNoFailed                    ("BatchNoFailed"),
  ClientIDEmpty                    ("ClientIDEmpty"),
  DeviceIDEmpty                    ("DeviceIDEmpty"),
  RequiredPermissionsNotGranted    ("RequiredPermissionsNotGranted"),
  PartialApprovalUnsupported       ("PartialApprovalUnsupported");


  /**
   * Assigned only in the constructor.
   */
  private String mName;

  private SPSOperationError(String value)
  {
    mName = value;
  }

  /**
   * Returns the stored text, which equals name() for every constant as declared, so Undefined
   * prints as Undefined.
   */
  public String toString()
  {
    return mName;
  }
}
