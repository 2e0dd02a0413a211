package app.device;

enum HashAlgorithm {
    MD5("MD5"),
    SHA256("SHA-256");

    final String algorithmName;

    HashAlgorithm(String algorithmName) {
        this.algorithmName = algorithmName;
    }
}
