package com.welmeren.spsoperationlib.operation;

// Payment system
public enum SPSPaymentSystem {

	// Unknown (not defined or can't be identified)
	Unknown,

	//American Express
	AmEx,

	//Diners Club
	DinersClub,

	//Discover
	Discover,

	// JCB
	JCB,

	//Mastercard
	Mastercard,

	//Visa
	Visa,

	//China Union Pay
	UnionPay
	
}
