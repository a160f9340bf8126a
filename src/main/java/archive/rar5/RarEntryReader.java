package archive.rar5;

import exception.ArchiveEndException;
import exception.BadPasswordException;
import exception.DataCorruptException;
import exception.EncryptedDataException;
import exception.TruncatedDataException;
import exception.UnsupportedMethodException;
import exception.UnsupportedVersionException;
import exception.VolumeMissingException;

import archive.rar5.header.HashType;

import checksum.OldCrc;
import crypto.LegacyCrypto;
import crypto.Rar5Crypto;
import hash.Blake2Hasher;
import hash.Hasher;
import io.DecryptingInputStream;
import lombok.SneakyThrows;
import rar.Archive;
import rarfile.FileHeader;
import volume.Volume;
import volume.VolumeManager;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.zip.CRC32;

import javax.crypto.Cipher;

public class RarEntryReader {
   public final Archive archive;
   public boolean skipOutput;
   public boolean skipChecksum;
   public OutputStream output;
   public boolean pendingCheck;
   public boolean ready;
   public boolean volumeMissing;
   public long startOffset;
   public long bytesWritten;
   public FileHeader fileHeader;
   public long unpackedCount;
   public long checksumCount;
   public CRC32 outputCrc;
   public CRC32 inputCrc;
   public Hasher outputHash;
   public Hasher inputHash;
   public byte[] extraKey;
   public long dataRemaining;
   public long bytesInBlock;
   public long bytesRead;
   public long lastCrcCache;
   public long computedCrc;
   public DecryptingInputStream cipherStream;
   public long dataOffset;
   public long crc;
   public int bufferPos;
   public int bufferLen;

   public long getSize() {
      return this.archive.getSize();
   }

   public long getComputedCrc() {
      return this.computedCrc;
   }

   public FileHeader getFileHeader() {
      return this.fileHeader;
   }

   public RarEntryReader(Archive archive) {
      this.archive = archive;
   }

   public void startFile(FileHeader fileHeader) throws EncryptedDataException, BadPasswordException, IOException {
      long dataPosition = fileHeader.getDataPosition(this.archive.getArchiveFormat());
      this.dataRemaining = fileHeader.getPackedSize();
      this.archive.getInput().seek(dataPosition);
      this.cipherStream = new DecryptingInputStream(this.archive.getInput());
      this.fileHeader = fileHeader;
      this.bytesInBlock = 0L;
      this.bytesRead = 0L;
      this.computedCrc = 0xFFFFFFFF;
      this.outputCrc.reset();
      this.inputCrc.reset();
      this.outputHash = fileHeader.getHashType() == HashType.BLAKE2 ? new Blake2Hasher() : null;
      this.inputHash = createHash(fileHeader);
      this.extraKey = null;
      if (fileHeader.getSalt() != null) {
         this.initDecryption(fileHeader);
      } else if (fileHeader.isEncrypted()) {
         try {
            Cipher cipher = LegacyCrypto.createCipher(this.archive.getPassword(), fileHeader.getLegacySalt());
            this.cipherStream.setCipher(cipher);
         } catch (Exception ex) {
            throw new EncryptedDataException(ex);
         }
      }
   }

   public void reset(OutputStream output) {
      this.output = output;
      this.dataRemaining = 0L;
      this.skipOutput = false;
      this.skipChecksum = false;
      this.pendingCheck = false;
      this.ready = false;
      this.volumeMissing = false;
      this.bufferLen = 0;
      this.bufferPos = 0;
      this.startOffset = 0L;
      this.bytesWritten = 0L;
      this.bytesInBlock = 0L;
      this.bytesRead = 0L;
      this.dataOffset = 0L;
      this.computedCrc = 0xFFFFFFFF;
      this.crc = 0xFFFFFFFF;
      this.lastCrcCache = 0xFFFFFFFF;
      this.fileHeader = null;
      this.unpackedCount = 0L;
      this.checksumCount = 0L;
      this.outputCrc = new CRC32();
      this.inputCrc = new CRC32();
      this.outputHash = null;
   }

   public final void continueFile(FileHeader fileHeader) throws BadPasswordException, IOException {
      long dataPosition = fileHeader.getDataPosition(this.archive.getArchiveFormat());
      this.archive.getInput().seek(dataPosition);
      this.cipherStream = new DecryptingInputStream(this.archive.getInput());
      this.fileHeader = fileHeader;
      this.dataRemaining = fileHeader.getPackedSize();
      this.bytesInBlock = 0L;
      this.computedCrc = 0xFFFFFFFF;
      this.inputCrc.reset();
      this.inputHash = createHash(fileHeader);
      if (fileHeader.getSalt() != null) {
         this.initDecryption(fileHeader);
      }
   }

   @SneakyThrows
   public final void initDecryption(FileHeader fileHeader) {
      String password = this.archive.getPassword();
      if (password == null) {
         throw new ArchiveEndException("Missing password for encrypted RAR5 file " + fileHeader.getFileName());
      } else {
         char[] chars = password.toCharArray();
         byte[] passwordBytes = Rar5Crypto.passwordBytes(chars);

         try {
            Rar5Crypto.DerivedKeys derived = Rar5Crypto.deriveKeys(passwordBytes, fileHeader.getSalt(), fileHeader.getKdfCount());
            if (fileHeader.hasPasswordCheck() && !Arrays.equals(derived.passwordCheck, fileHeader.getPasswordCheck())) {
               throw new ArchiveEndException("RAR5 password check failed for " + fileHeader.getFileName());
            }

            Cipher cipher = Rar5Crypto.createCipher(derived.key, fileHeader.getInitVector());
            this.cipherStream.setCipher(cipher);
            if (fileHeader.usesHashKey()) {
               this.extraKey = derived.hashKey;
            }
         } catch (UnsupportedMethodException ex) {
            throw ex;
         } catch (GeneralSecurityException ex) {
            throw new EncryptedDataException(ex);
         } finally {
            Arrays.fill(passwordBytes, (byte)0);
            Arrays.fill(chars, '\u0000');
         }

      }
   }

   public static Hasher createHash(FileHeader fileHeader) {
      if (fileHeader.isSplitAfter() && fileHeader.getHashType() == HashType.BLAKE2) {
         byte[] digest = fileHeader.getSalt();
         return (Hasher)(digest == null ? new Blake2Hasher() : null);
      } else {
         return null;
      }
   }

   public final void nextVolume() throws DataCorruptException, UnsupportedMethodException, TruncatedDataException, BadPasswordException, UnsupportedVersionException, VolumeMissingException, ArchiveEndException, IOException {
      FileHeader fileHeader = this.fileHeader;
      this.verifyCrc(fileHeader);
      VolumeManager nextContainer = this.archive.getVolumeManager();
      Volume volume = nextContainer.nextVolume(this.archive, this.archive.getVolume());
      this.archive.closeVolume();
      if (volume == null) {
         this.volumeMissing = true;
         throw new UnsupportedVersionException("Next volume of '" + fileHeader.getFileName() + "' not supplied");
      }

      try {
         this.archive.setVolume(volume);
      } catch (IOException ex) {
         this.volumeMissing = true;
         throw new UnsupportedVersionException(ex);
      }

      FileHeader nextFile = this.archive.nextFileHeader();
      if (nextFile == null || !nextFile.isSplitBefore()) {
         String fileName = fileHeader.getFileName();
         throw new UnsupportedMethodException("Next volume lacks the split continuation header of '" + fileName + "'");
      }

      this.continueFile(nextFile);
   }

   public final void verifyCrc(FileHeader fileHeader) throws TruncatedDataException {
      if (fileHeader.getSalt() == null) {
         if (fileHeader.getHashType() == HashType.BLAKE2) {
            Hasher computedHash = this.inputHash;
            if (computedHash == null || !Arrays.equals(computedHash.digest(), fileHeader.getHashValue())) {
               throw new TruncatedDataException();
            }
         } else if (this.getComputedCrc() != ~fileHeader.getFileCrc()) {
            throw new TruncatedDataException();
         }
      }

   }

   public void setCrc(long crcValue) {
      this.crc = crcValue;
   }

   public long getCrc() {
      return this.extraKey != null ? ~Rar5Crypto.convertCrc(~((int)this.crc), this.extraKey) : this.crc;
   }

   public byte[] getHashBytes() {
      Hasher hash = this.outputHash;
      if (hash == null) {
         return null;
      } else {
         byte[] digest = hash.digest();
         return this.extraKey != null ? Rar5Crypto.convertHash(digest, this.extraKey) : digest;
      }
   }

   public int read(byte[] buffer, int offset, int length) throws DataCorruptException, UnsupportedMethodException, TruncatedDataException, EncryptedDataException, BadPasswordException, UnsupportedVersionException, VolumeMissingException, ArchiveEndException, IOException {
      int total = 0;
      int read = 0;

      while (length > 0) {
         int request = (long)length > this.dataRemaining ? (int)this.dataRemaining : length;
         read = this.cipherStream.read(buffer, offset, request);
         if (read < 0) {
            throw new EOFException();
         }

         if (this.fileHeader.isSplitAfter()) {
            Hasher computedHash = this.inputHash;
            if (computedHash != null) {
               computedHash.update(buffer, offset, read);
            } else {
               this.inputCrc.update(buffer, offset, read);
               this.computedCrc = (int)((long)(~((int)this.inputCrc.getValue())) & 0xFFFFFFFFL);
            }
         }

         total += read;
         length -= read;
         offset += read;
         this.dataRemaining -= (long)read;
         this.bytesInBlock += (long)read;
         this.archive.addProgress(read);
         // Only a split entry whose data in this volume is exhausted moves on to the next volume
         if (this.dataRemaining != 0L || !this.fileHeader.isSplitAfter()) {
            break;
         }

         if (this.fileHeader.isRar5()) {
            this.nextVolume();
         } else {
            VolumeManager nextContainer = this.archive.getVolumeManager();
            Volume volume = nextContainer.nextVolume(this.archive, this.archive.getVolume());
            if (volume == null) {
               this.volumeMissing = true;
               return -1;
            }

            FileHeader fileHeader = this.getFileHeader();
            if (fileHeader.getUnpackVersion() >= 20) {
               long expectedCrc = fileHeader.getFileCrc();
               if (expectedCrc != (long)(-1) && this.getComputedCrc() != ~fileHeader.getFileCrc()) {
                  throw new TruncatedDataException();
               }
            }

            this.archive.closeVolume();
            this.archive.setVolume(volume);
            FileHeader nextFile = this.archive.nextFileHeader();
            if (nextFile == null) {
               return -1;
            }

            CRC32 keptCrc = this.outputCrc;
            Hasher keptHash = this.outputHash;
            byte[] keptKey = this.extraKey;
            this.outputCrc = new CRC32();
            this.startFile(nextFile);
            this.outputCrc = keptCrc;
            this.outputHash = keptHash;
            this.extraKey = keptKey;
         }
      }

      return read != -1 ? total : read;
   }

   public void write(byte[] buffer, int offset, int length) throws IOException {
      if (!this.skipOutput) {
         this.output.write(buffer, offset, length);
      }

      this.bytesWritten += (long)length;
      if (!this.skipChecksum) {
         if (!this.archive.isOldFormat()) {
            Hasher streamingHash = this.outputHash;
            if (streamingHash != null) {
               streamingHash.update(buffer, offset, length);
            } else {
               this.outputCrc.update(buffer, offset, length);
               this.crc = (int)((long)(~((int)this.outputCrc.getValue())) & 0xFFFFFFFFL);
            }
         } else {
            this.crc = (long)OldCrc.update((short)((int)this.crc), Arrays.copyOfRange(buffer, offset, offset + length), length);
         }

      }
   }
}
