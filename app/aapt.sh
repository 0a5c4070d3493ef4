# Links the app's resources and the libraries' with Debian's aapt; writes R.java and the
# Robolectric test config. Argument: the build directory (default target).
set -e
cd "$(dirname "$0")"
T=${1:-target}; rm -rf $T/res-prep; mkdir -p $T/classes $T/res-prep $T/generated-sources/r
S=""; P=""
for d in ../libs/target/aar/*/; do d=${d%/}
  [ -d $d/res ] || continue
  n=$(basename $d); cp -r $d/res $T/res-prep/$n
  find $T/res-prep/$n -name "*.xml" -path "*values*" -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find $T/res-prep/$n -name "*.xml" ! -path "*values*" -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  S="$S -S $T/res-prep/$n"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
mkdir -p ../src/main/res
aapt package -f -m -J $T/generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res $S --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -F $T/resources.ap_
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$(realpath $T)/resources.ap_
android_merged_manifest=$(realpath ../src/main/AndroidManifest.xml)
android_custom_package=com.utils.antivirustoolkit
EOP
