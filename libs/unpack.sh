set -e
cd "$(dirname "$0")/target"
mkdir -p classes
for f in aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d
  unzip -q -o $f -d $d classes.jar 'res/*' AndroidManifest.xml || true
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' || [ $? = 11 ]
done
