/*
 * Serializable value object with eleven nullable fields and plain getters and setters; nothing is
 * checked or derived, and toString prints every field.
 */
package net.taldatec.transaction;

import java.io.Serializable;
import java.util.Date;

public class TseResponse implements Serializable {

	/**
	 * Kept fixed so Java serialization accepts stored or sent instances after compatible class
	 * edits.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so an unset code stays null rather than defaulting to 0.
	 */
	private Integer code;
	private String tseTransaction;
	/**
	 * The Date setters and getters keep and hand out the same object, so changing a returned Date
	 * also changes this response.
	 */
	private Date tseStart;
	private Date tseStop;
	private String tseSerial;
	private String tseSignature;
	private String tseTimeFormat;
	private String tseHashAlg;
	private String tsePublicKey;
	private String posId;
	private Date firstOrder;

	/**
	 * Built by string concatenation, so unset fields appear as the word null and Dates use their
	 * own toString form.
	 */
	@Override
	public String toString() {
		return "TseResponse [code=" + code + ", tseTransaction=" + tseTransaction + ", tseStart=" + tseStart + ", tseStop=" + tseStop + ", tseSerial=" + tseSerial
				+ ", tseSignature=" + tseSignature + ", tseTimeFormat=" + tseTimeFormat + ", tseHashAlg=" + tseHashAlg + ", tsePublicKey=" + tsePublicKey + ", posId="
				+ posId + ", firstOrder=" + firstOrder + "]";
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getTseTransaction() {
		return tseTransaction;
	}

	public void setTseTransaction(String tseTransaction) {
		this.tseTransaction = tseTransaction;
	}

	public Date getTseStart() {
		return tseStart;
	}

	public void setTseStart(Date tseStart) {
		this.tseStart = tseStart;
	}

	public Date getTseStop() {
		return tseStop;
	}

	public void setTseStop(Date tseStop) {
		this.tseStop = tseStop;
	}

	public String getTseSerial() {
		return tseSerial;
	}

	public void setTseSerial(String tseSerial) {
		this.tseSerial = tseSerial;
	}

	public String getTseSignature() {
		return tseSignature;
	}

	public void setTseSignature(String tseSignature) {
		this.tseSignature = tseSignature;
	}

	public String getTseTimeFormat() {
		return tseTimeFormat;
	}

	public void setTseTimeFormat(String tseTimeFormat) {
		this.tseTimeFormat = tseTimeFormat;
	}

	public String getTseHashAlg() {
		return tseHashAlg;
	}

	public void setTseHashAlg(String tseHashAlg) {
		this.tseHashAlg = tseHashAlg;
	}

	public String getTsePublicKey() {
		return tsePublicKey;
	}

	public void setTsePublicKey(String tsePublicKey) {
		this.tsePublicKey = tsePublicKey;
	}

	public String getPosId() {
		return posId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public Date getFirstOrder() {
		return firstOrder;
	}

	public void setFirstOrder(Date firstOrder) {
		this.firstOrder = firstOrder;
	}

}
