/*
 * Mutable holder of one vehicle row with value equality built on the hash: hashCode folds all 38
 * fields through Objects.hash, and equals compares nothing but those hashes. Any field a caller
 * changes therefore changes the hash in most cases.
 */
package app.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * Vehicle row (table tv) as the vehicle editor reads and writes it: every column but the sync
 * deletion flag v8.
 */
public class Attachment {
    public Long timestamp;
    public String uuid;
    public long id;
    public String make;
    public String model;
    public Integer unitDistanceId;
    public String unitCurrency;
    public int drivetrainId;
    /**
     * Boxed ids may be null; Objects.hash counts a null as 0, the same as an Integer of 0.
     */
    public Integer drivetrain_1_unitVolumeId;
    public Integer drivetrain_1_unitConsumptionId;
    public Integer drivetrain_1_powertrainId;
    public BigDecimal drivetrain_1_capacity;
    public Integer drivetrain_2_unitVolumeId;
    public Integer drivetrain_2_unitConsumptionId;
    public Integer drivetrain_2_powertrainId;
    public BigDecimal drivetrain_2_capacity;
    public Integer vehicleTypeId;
    public String notes;
    public String licenseNumber;
    public String engine;
    public String color;
    public String identNumber;
    public String insurance;
    public Date manufactureDate;
    public Date purchaseDate;
    public BigDecimal purchaseOdometer;
    public BigDecimal purchasePrice;
    public Date sellingDate;
    public BigDecimal sellingOdometer;
    public BigDecimal sellingPrice;
    public Date firstRegistrationDate;
    public boolean settingFavorite;
    public boolean settingConsumptionCalculation;
    public boolean settingDisabledBC;
    public boolean settingFillUpSetLastVolumePrice;
    public int settingInputVolumeDecimalPlacesId;
    public int settingInputVolumePriceDecimalPlacesId;
    public String pictureUUID;

    /**
     * Value hash over every column: BaseLoadViewModel.hasChanged compares it with the hash taken
     * when the row was loaded (equals follows it).
     */
    @Override
    public int hashCode() {
        // BigDecimal hashes include the scale, so new BigDecimal("1.0") gives 31*10+1 = 311 and
        // "1.00" gives 31*100+2 = 3102; a reformatted but equal capacity counts as a change.
        return Objects.hash(timestamp, uuid, id, make, model, unitDistanceId, unitCurrency, drivetrainId, drivetrain_1_unitVolumeId, drivetrain_1_unitConsumptionId, drivetrain_1_powertrainId, drivetrain_1_capacity, drivetrain_2_unitVolumeId, drivetrain_2_unitConsumptionId, drivetrain_2_powertrainId, drivetrain_2_capacity, vehicleTypeId, notes, licenseNumber, engine, color, identNumber, insurance, manufactureDate, purchaseDate, purchaseOdometer, purchasePrice, sellingDate, sellingOdometer, sellingPrice, firstRegistrationDate, settingFavorite, settingConsumptionCalculation, settingDisabledBC, settingFillUpSetLastVolumePrice, settingInputVolumeDecimalPlacesId, settingInputVolumePriceDecimalPlacesId, pictureUUID);
    }

    @Override
    public boolean equals(Object other) {
        // Any Attachment, subclass instances included, is equal when the two hash values match.
        return other instanceof Attachment && other.hashCode() == hashCode();
    }
}
