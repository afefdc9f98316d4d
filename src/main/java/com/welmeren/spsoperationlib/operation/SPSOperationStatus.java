/*
 * Lists the states an operation can end in, each paired with an upper-case text code; toString
 * gives that code and fromString turns text back into a constant, so a status can be stored as a
 * string and restored.
 */
package com.welmeren.spsoperationlib.operation;

/**
 * Класс статуса операции
 */
public enum SPSOperationStatus
{
    Unfilled                ("UNFILLED"),
    Unknown                 ("UNKNOWN"),                                                        // Статус операции неизвестен
    GoBack                  ("GOBACK"),                                                         // Обратится назад
    Terminated              ("TERMINATED"),                                                     // Операция прервана
    Error                   ("ERROR"),                                                          // Ошибка
    RequiresFurtherAction   ("REQUIRESFURTHERACTION"),                                          // Требует дальнейших действий
    Approved                ("APPROVED"),                                                       // Одобрена
    Declined                ("DECLINED"),                                                       // Отклонена
    ApprovedOffline         ("APPROVEDOFFLINE"),                                                // Одобрена в автономном режиме
    DeclinedOffline         ("DECLINEDOFFLINE"),                                                // Отклонена в автономном режиме
    DeclinedByCard          ("DECLINEDBYCARD"),                                                 // Отклонена картой (по ARQC)
    PartialApproved         ("PARTIALAPPROVED");                                                // Одобрена частично


    private final String mStatus;

    private SPSOperationStatus(String status)
    {
        mStatus = status;
    }

    /**
     * Возвращает статус операции по его строковому представлению
     *
     * @param status        строковое значение статуса
     *
     * @return              статус операции
     */
    public static SPSOperationStatus fromString(String status)
    {
        // Matching ignores case because the input is upper-cased first, so "approved" gives
        // Approved. "UNKNOWN" has no case of its own and, like any text not recognized, reaches
        // the default and gives Unknown. status must be non-null, since toUpperCase is called on
        // it.
        switch (status.toUpperCase())
        {
            case "UNFILLED":
                return Unfilled;
            case "GOBACK":
                return GoBack;
            case "TERMINATED":
                return Terminated;
            case "ERROR":
                return Error;
            case "REQUIRESFURTHERACTION":
                return RequiresFurtherAction;
            case "APPROVED":
                return Approved;
            case "DECLINED":
                return Declined;
            case "APPROVEDOFFLINE":
                return ApprovedOffline;
            case "DECLINEDOFFLINE":
                return DeclinedOffline;
            case "DECLINEDBYCARD":
                return DeclinedByCard;
            case "PARTIALAPPROVED":
                return PartialApproved;
            default:
                return Unknown;
        }
    }

    @Override
    public String toString()
    {
        // Returns the upper-case code rather than the constant name, so PartialApproved prints as
        // PARTIALAPPROVED; passing this text to fromString gives back the same constant for every
        // value.
        return mStatus;
    }
}
