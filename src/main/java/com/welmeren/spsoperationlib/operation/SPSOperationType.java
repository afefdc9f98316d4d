package com.welmeren.spsoperationlib.operation;

/**
 * Класс определения типа операции
 */
public enum SPSOperationType
{
    Unknown                 ("Unknown", 0),
    Purchase                ("Purchase", 1),                                                   // Оплата
    Refund                  ("Refund", 2),                                                     // Возврат
    Void                    ("Void", 3),                                                       // Аннулирование (отмена)
    CashAdvance             ("CashAdvance", 4),                                                // Выдача наличных
    BalanceInquiry          ("BalanceInquiry", 5),                                             // Запрос баланса
    Deposit                 ("Deposit", 6),                                                    // Пополнение карты
    PurchaseWithCashback    ("PurchaseWithCashback", 7),                                       // Оплата со сдачей
    Preauth                 ("Preauth", 9),                                                    // Предавторизация
    PreauthComplete         ("PreauthComplete", 10),                                           // Завершение предавторизации
    EchoTest                ("EchoTest", 90),                                                  // Команда проверки связи с терминалом
    KeySet                  ("KeySet", 91),                                                    // Команда загрузки ключей
    KeyExchange             ("KeyExchange", 92),                                               // Команда обмена ключами
    Settlement              ("Settlement", 93),                                                // Команда сверки итогов
    PrintJournal            ("PrintJournal", 100),                                             // Операция вывода журнлана на печать
    PrintReceiptCopy        ("PrintReceiptCopy", 101),                                         // Операция вывода дубликата чека на печать
    PrintXReport            ("PrintXReport", 102),                                             // Операция вывода на печать отчета X
    UploadPostponed         ("UploadPostponed", 103);                                          // Операция вывода отложенных транзакций для офлайна

    private final String mName;
    /**
     * Ids are not contiguous: 8 and 11 to 89 are unused. Each id must stay unique, because getById
     * returns the first constant that matches.
     */
    private final int mId;

    private SPSOperationType(String name, int id)
    {
        mName = name;
        mId = id;
    }

    public static SPSOperationType getById(int id)
    {
        // Linear scan over all constants. An unused id such as 8 returns Unknown rather than null.
        for (SPSOperationType e : values())
        {
            if (e.getId() == id) return e;
        }

        return Unknown;
    }

    /**
     * Возвращает признак финансовой операции
     *
     * @param operationType     тип операции
     *
     * @return                  признак финансовой операции (true), либо любой иной операции (false)
     */
    public static boolean isFinancial(SPSOperationType operationType)
    {
        // Defaults to true, so a new constant counts as financial unless it is added to the list
        // below. Unknown is treated as non-financial.
        boolean result = true;

        // A null operation type throws NullPointerException.
        switch (operationType)
        {
            case Unknown:
            case EchoTest:
            case KeyExchange:
            case KeySet:
            case Settlement:
            case PrintJournal:
            case PrintReceiptCopy:
            case PrintXReport:
            case UploadPostponed:
                result = false;
        }

        return result;
    }

    public int getId()
    {
        return mId;
    }

    @Override
    public String toString()
    {
        return mName;
    }
}
